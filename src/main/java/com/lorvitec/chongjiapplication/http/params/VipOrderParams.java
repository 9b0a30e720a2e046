/*
 * Plain bean holding a user id and an int VIP price, with hand-written getters and setters instead
 * of Lombok.
 */
package com.lorvitec.chongjiapplication.http.params;

public class VipOrderParams {

    private int userId;
    private int vipPrice;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }
}
