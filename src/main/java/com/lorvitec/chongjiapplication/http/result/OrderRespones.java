package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of the current user's walking-service orders.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrderRespones {

    private List<OrderDetailRespones> content;
}
