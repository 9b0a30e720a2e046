package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of the user's own walks; each content holds a WalkBean as JSON.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WalkingListResponse {

    private List<WalkingDetailRespones> content;
}
