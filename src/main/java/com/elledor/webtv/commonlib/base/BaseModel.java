package com.elledor.webtv.commonlib.base;

/**
 * Common base of the presenter-side models that do their own network requests.
 */
public class BaseModel {
}
