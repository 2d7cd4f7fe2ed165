// Stand-in for AndroidInject (not served): the type of an annotation processor that ProcessorCache caches.
package com.wangjie.androidinject.annotation.core.base.process;

public interface AIAnnotationProcessor {
}
