package com.tv.playnowmedia.common.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Keeps this subscription in [disposables] so it is disposed with them. */
fun Disposable.addTo(disposables: CompositeDisposable) {
    // If [disposables] was already disposed, add disposes this subscription at once.
    disposables.add(this)
}
