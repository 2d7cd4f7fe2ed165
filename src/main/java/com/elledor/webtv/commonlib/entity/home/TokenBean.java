/*
 * Serializable class with no fields or methods; instances carry no data.
 */
package com.elledor.webtv.commonlib.entity.home;

import java.io.Serializable;

public class TokenBean implements Serializable {
}
