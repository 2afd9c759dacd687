/*
 * Action that asks a FileTransferController to download when executed; setMessage stores nothing,
 * so execute depends only on the controller given to the constructor.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import com.nd.module_im.im.widget.chat_listitem.presenter.FileTransferController;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 交由presenter执行下载的动作
 */
public class ReadReceiptAction implements ActionHandler2 {
    private FileTransferController presenter;
    public ReadReceiptAction(FileTransferController controller) {
        this.presenter = controller;
    }

    @Override
    public void execute() {
        presenter.download(true);
    }

    @Override
    public void setMessage(ISDPMessage message) {
    }
}
