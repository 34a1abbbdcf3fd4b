package com.callalin.activities.chat

import com.callalin.activities.base.BaseVM

/**
 * View model of CoinAndProHintFragment (set on its binding); the dialog's actions live on the
 * fragment.
 */
class CoinAndProHintVm : BaseVM()
