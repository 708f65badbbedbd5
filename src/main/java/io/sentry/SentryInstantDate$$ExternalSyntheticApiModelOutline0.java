/*
 * Static one-line helpers that build Android and java.nio objects from a single argument and read
 * the completion flag of RxJava stage subscribers and observers. Each method only delegates to one
 * constructor or one isDone() call, keeps no state and needs no call order.
 */
package io.sentry;

import android.graphics.SurfaceTexture;

import io.reactivex.rxjava3.internal.jdk8.FlowableFirstStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.FlowableLastStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.FlowableSingleStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.ObservableFirstStageObserver;
import io.reactivex.rxjava3.internal.jdk8.ObservableLastStageObserver;
import io.reactivex.rxjava3.internal.jdk8.ObservableSingleStageObserver;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;

public final class SentryInstantDate$$ExternalSyntheticApiModelOutline0 {
    /**
     * The flag is passed straight to the SurfaceTexture constructor as its single-buffer-mode
     * setting.
     */
    public static SurfaceTexture m(boolean z) {
        return new SurfaceTexture(z);
    }

    /**
     * Overloads named m are told apart only by parameter type. This one returns the exception
     * without throwing it, so the caller must throw it.
     */
    public static FileSystemException m(String str) {
        return new FileSystemException(str);
    }

    public static FileSystemLoopException newFileSystemLoopException(String str) {
        return new FileSystemLoopException(str);
    }

    /**
     * Reports isDone() unchanged and has no side effects.
     */
    public static boolean m(FlowableFirstStageSubscriber flowableFirstStageSubscriber) {
        return flowableFirstStageSubscriber.isDone();
    }

    public static boolean m(FlowableLastStageSubscriber flowableLastStageSubscriber) {
        return flowableLastStageSubscriber.isDone();
    }

    public static boolean m(FlowableSingleStageSubscriber flowableSingleStageSubscriber) {
        return flowableSingleStageSubscriber.isDone();
    }

    public static boolean m(ObservableFirstStageObserver observableFirstStageObserver) {
        return observableFirstStageObserver.isDone();
    }

    public static boolean m(ObservableLastStageObserver observableLastStageObserver) {
        return observableLastStageObserver.isDone();
    }

    public static boolean m(ObservableSingleStageObserver observableSingleStageObserver) {
        return observableSingleStageObserver.isDone();
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public static void m$1() {}

    public static void m$2() {}
}
