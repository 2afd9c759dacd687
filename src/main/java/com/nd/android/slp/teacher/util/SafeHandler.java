/*
 * Wraps an Android Handler so that what sits in its queue holds runnables and message callbacks
 * only weakly. Each tracked runnable lives in a RunnableNode of a doubly linked list hanging off a
 * sentinel head, with all list edits under one lock. The handler gets the node's RunnableWrapper,
 * which unlinks its node and then runs the runnable if it is still reachable. removeCallbacks
 * finds the node by identity, unlinks it and removes its wrapper from the handler; messages go to
 * a weakly held Callback.
 */
package com.nd.android.slp.teacher.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {
    private Lock lock = new ReentrantLock();

    /**
     * Sentinel with a null runnable; searches start at head.next, so it can never match.
     */
    final RunnableNode head = new RunnableNode(lock, null);
    private final Handler.Callback callback;
    private final CallbackHandler handler;

    public SafeHandler() {
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    public SafeHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        // The field above keeps a strong reference, so the callback lives as long as this
        // SafeHandler even though the handler holds it weakly.
        this.handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public SafeHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new SafeHandler.CallbackHandler(looper);
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler = new SafeHandler.CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    public final void removeCallbacks(Runnable runnable) {
        // Only the first node whose runnable is the same object is detached; an equal but distinct
        // runnable does not match, and an untracked one leaves the handler untouched.
        SafeHandler.RunnableWrapper canceled = this.head.detachRunnable(runnable);
        if (canceled != null) {
            this.handler.removeCallbacks(canceled);
        }
    }

    static class RunnableNode {
        @Nullable
        RunnableNode next;
        @Nullable
        RunnableNode prev;
        @NonNull
        final Runnable runnable;
        @NonNull
        Lock lock;
        @NonNull
        final SafeHandler.RunnableWrapper wrapper;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The node holds its runnable strongly while the wrapper holds both weakly, so the
            // list keeps the runnable alive until the node is unlinked.
            this.wrapper = new SafeHandler.RunnableWrapper(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Splices the node out and clears its links, so a second call changes no neighbours but
         * still returns the same wrapper.
         */
        public SafeHandler.RunnableWrapper unlink() {
            this.lock.lock();

            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                this.prev = null;
                this.next = null;
            } finally {
                this.lock.unlock();
            }

            return this.wrapper;
        }

        @Nullable
        public SafeHandler.RunnableWrapper detachRunnable(Runnable runnable) {
            this.lock.lock();

            try {
                for (RunnableNode currentNode = this.next; currentNode != null; currentNode = currentNode.next) {
                    if (currentNode.runnable == runnable) {
                        // unlink takes the same lock again while this method holds it;
                        // ReentrantLock allows that, where a non-reentrant lock would block
                        // forever.
                        SafeHandler.RunnableWrapper detached = currentNode.unlink();
                        return detached;
                    }
                }
            } finally {
                this.lock.unlock();
            }

            return null;
        }
    }

    static class RunnableWrapper implements Runnable {
        private final WeakReference<Runnable> delegate;
        private final WeakReference<SafeHandler.RunnableNode> owner;

        RunnableWrapper(WeakReference<Runnable> delegate, WeakReference<SafeHandler.RunnableNode> owner) {
            this.delegate = delegate;
            this.owner = owner;
        }

        @Override
        public void run() {
            Runnable runnable = this.delegate.get();
            SafeHandler.RunnableNode node = this.owner.get();
            // The node is unlinked before the runnable runs, so a removeCallbacks for it from
            // inside the runnable finds nothing left to cancel.
            if (node != null) {
                node.unlink();
            }

            if (runnable != null) {
                runnable.run();
            }

        }
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        /**
         * A Handler built without a Looper binds to the calling thread's looper.
         */
        CallbackHandler() {
            this.callbackRef = null;
        }

        CallbackHandler(WeakReference<Callback> callback) {
            this.callbackRef = callback;
        }

        CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        CallbackHandler(Looper looper, WeakReference<Callback> callback) {
            super(looper);
            this.callbackRef = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A message is dropped when no callback was given or it has been collected.
            if (this.callbackRef != null) {
                Callback callback = this.callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }

        }
    }
}
