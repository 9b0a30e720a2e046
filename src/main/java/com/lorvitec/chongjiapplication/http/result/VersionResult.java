/*
 * Holds the update-check response: one version entry for iOS and one for Android, each with a
 * version number, name, url and integer isForce flag. Lombok generates the accessors and both
 * constructors.
 */
package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 检查更新接口返回实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VersionResult {

    private IosBean ios;
    private AndroidBean android;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class IosBean {

        private double version;
        private String name;
        private String url;
        private int isForce;


    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AndroidBean {

        private double version;
        private String name;
        private String url;
        private int isForce;

    }
}
