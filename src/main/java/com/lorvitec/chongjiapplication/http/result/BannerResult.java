package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BannerResult {

    private List<ContentBean> content;

    /**
     * One banner image. type "1" opens the dog walk booking, "2" switches to the group walk tab.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ContentBean {
        private int id;
        private String activeImg;
        private String type;
    }
}
