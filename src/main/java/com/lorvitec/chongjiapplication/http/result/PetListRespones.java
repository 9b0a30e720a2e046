package com.lorvitec.chongjiapplication.http.result;

import com.lorvitec.chongjiapplication.beans.PetBean;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of the current user's pets.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PetListRespones {

    private List<PetBean> content;
}
