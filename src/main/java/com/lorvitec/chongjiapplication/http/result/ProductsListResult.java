package com.lorvitec.chongjiapplication.http.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of points-shop products, each with the fields of ProductsDetailsResult.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductsListResult {

    private List<ProductsDetailsResult> content;
}
