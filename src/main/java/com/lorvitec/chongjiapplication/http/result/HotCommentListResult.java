package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The featured reviews shown on the home page.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HotCommentListResult {

    private List<DataBean> data;

    /**
     * One review, with the same fields as ServerCommentResult. photo holds comma-separated image
     * URLs.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DataBean {
        private int id;
        private String nickName;
        private String avatar;
        private String createTime;
        private String content;
        private String photo;
        private int starLevel;
    }
}
