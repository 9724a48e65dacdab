package com.dratera.biubiuclubchat.manager;

/**
 * Manager 生命周期管理接口
 */
public interface ManagerLifecycle {

    /**
     * 销毁 Manager，释放资源
     */
    void destroy();

    /**
     * 清理 Manager 数据，但不销毁实例
     */
    void clear();

    /**
     * Tells callers whether this manager belongs to a room or lives for the whole application.
     */
    LifecycleScope getLifecycleScope();
}
