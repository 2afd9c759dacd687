package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * <h3>动作处理任务基本类</h3>
 * <p>封装对具体的指令执行操作</p>
 */
public class ActionTask<Task extends Action<Result>, Result extends Serializable> {

}
