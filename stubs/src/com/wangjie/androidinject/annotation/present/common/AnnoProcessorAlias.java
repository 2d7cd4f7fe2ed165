// Stand-in for AndroidInject (not served): maps an annotation type to its
// processor class. The stand-in ships no processors, so no annotation has an alias.
package com.wangjie.androidinject.annotation.present.common;

import java.lang.annotation.Annotation;

public enum AnnoProcessorAlias {
    ;

    private final Class<? extends Annotation> annotationClazz;
    private final Class<?> processorClazz;

    AnnoProcessorAlias(Class<? extends Annotation> annotationClazz, Class<?> processorClazz) {
        this.annotationClazz = annotationClazz;
        this.processorClazz = processorClazz;
    }

    public Class<?> getProcessorClazz() {
        return processorClazz;
    }

    public static AnnoProcessorAlias getAnnotationProcessorAlias(Class<? extends Annotation> annotationClazz) {
        for (AnnoProcessorAlias alias : values()) {
            if (alias.annotationClazz == annotationClazz) {
                return alias;
            }
        }
        return null;
    }
}
