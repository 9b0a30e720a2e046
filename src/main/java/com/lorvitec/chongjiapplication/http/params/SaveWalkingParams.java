package com.lorvitec.chongjiapplication.http.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One walk of the user's own. content is a WalkBean as JSON; the walk list gives it back as
 * WalkingDetailRespones.content.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SaveWalkingParams {

    private String content;
    private int petId;
    private int userId;
}
