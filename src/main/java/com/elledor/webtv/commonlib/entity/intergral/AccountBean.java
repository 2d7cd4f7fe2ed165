/*
 * Declares no fields or methods, so an instance holds no state.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

public class AccountBean implements Serializable {
}
