package com.zalvazo.app.notify

import android.content.Context
import android.content.Intent
import com.zalvazo.app.domain.usecase.PurgeTrashUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs the trash purge when the periodic purge alarm goes off.
 */
@AndroidEntryPoint
class PurgeReceiver : Hilt_PurgeReceiver() {

    @Inject lateinit var purgeTrash: PurgeTrashUseCase
    @Inject lateinit var io: CoroutineDispatcher

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val pending = goAsync()
        CoroutineScope(SupervisorJob() + io).launch {
            try {
                purgeTrash()
            } finally {
                pending.finish()
            }
        }
    }
}
