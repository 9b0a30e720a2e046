package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Answer of the file upload: url is the path relative to HttpRequestUtil.POHTO_URL.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UpLoadFileResult {

    private String url;
}
