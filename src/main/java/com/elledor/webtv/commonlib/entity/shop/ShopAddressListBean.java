/*
 * Empty class with no fields or methods; it carries no data of its own.
 */
package com.elledor.webtv.commonlib.entity.shop;

public class ShopAddressListBean {
}
