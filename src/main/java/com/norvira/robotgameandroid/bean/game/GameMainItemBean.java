/*
 * Data holder for one entry of the game main list: the icon and name pass to IconNameBean, and
 * this class adds a background color, a line color and a module name and description. Only the
 * colors and the module name have setters.
 */
package com.norvira.robotgameandroid.bean.game;

import com.norvira.robotgameandroid.bean.base.IconNameBean;

public class GameMainItemBean extends IconNameBean {

    private int bgColor;
    private int lineColor;
    private String moduleName;
    private String moduleDesc;

    public GameMainItemBean(int iconResId, String name, int bgColor, int lineColor, String moduleName, String moduleDesc) {
        super(iconResId, name);
        this.bgColor = bgColor;
        this.lineColor = lineColor;
        this.moduleName = moduleName;
        this.moduleDesc = moduleDesc;
    }

    public String getModuleDesc() {
        return moduleDesc;
    }

    /**
     * Short form that fills only the icon and name, so both colors stay 0 and the module name and
     * description stay null until set.
     */
    public GameMainItemBean(int iconResId, String name) {
        super(iconResId, name);
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
