package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * <h3>动作处理接口</h3>
 * <p>Action指令，规范了动作指令的执行任务拆分</p>
 */
public interface Action<Result extends Serializable> {

}
