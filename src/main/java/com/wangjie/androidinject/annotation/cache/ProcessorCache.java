/*
 * Keeps one annotation processor per annotation class in a process-wide singleton and creates each
 * processor on first request. getAnnotationProcessor returns a cached processor when there is one.
 * Otherwise it finds the alias for the annotation class, builds that alias's processor class
 * through its no-argument constructor and caches the result. It returns null when no alias or no
 * processor class exists, or when building fails; a failure is logged and not cached, so the next
 * call tries again.
 */
package com.wangjie.androidinject.annotation.cache;

import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.core.base.process.AIAnnotationProcessor;
import com.wangjie.androidinject.annotation.present.common.AnnoProcessorAlias;

import java.lang.annotation.Annotation;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存Processor
 */
@Deprecated
public class ProcessorCache {

    private ConcurrentHashMap<Class<? extends Annotation>, AIAnnotationProcessor> processorMapper = new ConcurrentHashMap<Class<? extends Annotation>, AIAnnotationProcessor>();

    private static ProcessorCache instance;

    private static final String TAG = ProcessorCache.class.getSimpleName();

    private ProcessorCache() {
    }

    /**
     * The method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ProcessorCache getInstance() {
        if (instance == null) {
            instance = new ProcessorCache();
        }
        return instance;
    }


    public AIAnnotationProcessor getAnnotationProcessor(Class<? extends Annotation> annotationClass) {
        AIAnnotationProcessor annotationProcessor = processorMapper.get(annotationClass);
        if (annotationProcessor != null) {
            return annotationProcessor;
        }
        //否则初始化Annotation Processor
        AnnoProcessorAlias annoProcessorAlias = AnnoProcessorAlias.getAnnotationProcessorAlias(annotationClass);
        if (annoProcessorAlias != null) {
            Class processorClass = annoProcessorAlias.getProcessorClazz();
            if (processorClass != null) {
                try {
                    // The processor class needs an accessible no-argument constructor, or the call
                    // throws and annotationProcessor stays null.
                    annotationProcessor = (AIAnnotationProcessor) processorClass.newInstance();
                    processorMapper.put(annotationClass, annotationProcessor);
                } catch (InstantiationException | IllegalAccessException e) {
                    Logger.e(TAG, e);
                }
                return annotationProcessor;
            }
        }
        return null;
    }
}
