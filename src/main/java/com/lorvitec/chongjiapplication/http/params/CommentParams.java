package com.lorvitec.chongjiapplication.http.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A review of a finished order and its walker. photo holds comma-separated image URLs, starLevel
 * 1 to 5.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommentParams {

    private int orderId;
    private int serviceUserId;
    private int userId;
    private String content;
    private String photo;
    private int starLevel;
}
