package org.zenritec.apollo.refresh;

import com.ctrip.framework.apollo.model.ConfigChange;

import java.util.Set;

import org.springframework.context.ApplicationContext;

/**
 * Describes the changes in one namespace, passed to each customizer's onChange.
 */
public interface ConfigChangeContext {
    /**
     * 变更的所有 key
     * */
    Set<String> changedKeys();

    /**
     * 根据 key 获取具体变更信息
     * */
    ConfigChange getChange(String key);

    /**
     * 根据 key 判断是否有变更
     * */
    boolean isChanged(String key);

    /**
     * 变更的 namespace
     * */
    String namespace();

    /**
     * 应用上下文
     * */
    ApplicationContext applicationContext();
}
