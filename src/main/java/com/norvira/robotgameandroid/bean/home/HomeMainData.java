/*
 * Carries home page data in one of two shapes, each built by its own constructor: a banner with a
 * function entry, or a skill list with a voice instruction list.
 */
package com.norvira.robotgameandroid.bean.home;

public class HomeMainData {

    private MainBanner mMainBanner;
    private FunctionBean mFunctionBean;
    /** The skill home page's rows (skill page of the robot / story-box screens). */
    private SkillList mSkillList;
    private VoiceInstructionList mVoiceInstructionList;

    /**
     * Leaves the skill list and voice instruction list null, so their getters return null for
     * objects built this way.
     */
    public HomeMainData(MainBanner mMainBanner, FunctionBean mFunctionBean) {
        this.mMainBanner = mMainBanner;
        this.mFunctionBean = mFunctionBean;
    }

    /**
     * Leaves the banner and function entry null, and unlike those two, the skill and voice lists
     * have no setters to fill them later.
     */
    public HomeMainData(SkillList skillList, VoiceInstructionList voiceInstructionList) {
        this.mSkillList = skillList;
        this.mVoiceInstructionList = voiceInstructionList;
    }

    public SkillList getSkillList() {
        return mSkillList;
    }

    public VoiceInstructionList getVoiceInstructionList() {
        return mVoiceInstructionList;
    }

    public MainBanner getMainBanner() {
        return mMainBanner;
    }

    public void setMainBanner(MainBanner mMainBanner) {
        this.mMainBanner = mMainBanner;
    }

    public FunctionBean getFunctionBean() {
        return mFunctionBean;
    }

    public void setFunctionBean(FunctionBean mFunctionBean) {
        this.mFunctionBean = mFunctionBean;
    }
}
