/*
 * One "today recommend" section for a multi-type list, made of a RecommendHeader and a list of
 * MediaRecommend entries, each giving an image, album id, media id and name. The section reports
 * adapter item type 12. The no-argument constructor leaves both the header and the list null, so
 * readers must handle a missing list.
 */
package com.norvira.robotgameandroid.bean.find.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TodayRecommendBean implements MultiItemEntity {
    private RecommendHeader header;
    private List<MediaRecommend> mediaRecommends;

    public TodayRecommendBean(RecommendHeader header, List<MediaRecommend> mediaRecommends) {
        this.header = header;
        this.mediaRecommends = mediaRecommends;
    }

    public TodayRecommendBean() {

    }

    public RecommendHeader getHeader() {
        return header;
    }

    public void setHeader(RecommendHeader header) {
        this.header = header;
    }

    public List<MediaRecommend> getMediaRecommends() {
        return mediaRecommends;
    }

    public void setMediaRecommends(List<MediaRecommend> mediaRecommends) {
        this.mediaRecommends = mediaRecommends;
    }

    @Override
    public int getItemType() {
        // Item type 12 separates this section from the other row kinds, such as the banner (1) and
        // daily recommend (102).
        return 12;
    }

    /**
     * One recommended media entry; albumId and mediaId are ints and default to 0 when not set.
     */
    public static class MediaRecommend {
        private String imageUrl;
        private int albumId;
        private int mediaId;
        private String name;

        public MediaRecommend() {
        }

        /**
         * Sets only the name; imageUrl stays null and both ids stay 0.
         */
        public MediaRecommend(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getAlbumId() {
            return albumId;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }

        public int getMediaId() {
            return mediaId;
        }

        public void setMediaId(int mediaId) {
            this.mediaId = mediaId;
        }
    }
}
