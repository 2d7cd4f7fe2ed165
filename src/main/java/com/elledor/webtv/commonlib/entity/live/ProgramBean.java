/*
 * Declares no fields or methods, so a serialized instance carries only its type.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;

public class ProgramBean implements Serializable {
}
