package di

import org.koin.dsl.module

/**
 * Objects Koin hands out.
 */
val appModule = module {
}
