package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One review of a walker: the reviewer's nickName and avatar, the text, photo (comma-separated
 * URLs) and starLevel 1 to 5.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ServerCommentResult {

    private int id;
    private String nickName;
    private String avatar;
    private String createTime;
    private String content;
    private String photo;
    private int starLevel;
}
