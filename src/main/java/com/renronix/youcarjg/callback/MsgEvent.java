package com.renronix.youcarjg.callback;

/**
 * RxBus 消息类型
 */
public class MsgEvent {
}
