/*
 * Holds compile-time string constants shared by the library: a log tag plus keys, ids and codes.
 */
package com.alroren.core

object LibConst {
    const val libraryTag: String = "BAdsLib"

    /**
     * BLibInitializer.initCore uses this as the default AppLovin SDK key when the caller passes
     * none.
     */
    const val encodedKeyOne = "YOUR_APPLOVIN_SDK_KEY"
    const val encodedKeyTwo = "YOUR_SDK_KEY_2"
    const val encodedKeyThree = "YOUR_SDK_KEY_3"

    const val digestOne: String = "YOUR_ID_1"
    const val digestTwo: String = "YOUR_SECRET_KEY"
    const val digestThree: String = "YOUR_ID_3"
    const val digestFour: String = "YOUR_ID_4"
    const val digestFive: String = "YOUR_ID_5"
    const val digestSix: String = "YOUR_ID_6"
    const val digestSeven: String = "YOUR_ID_7"

    const val numericCodeOne: String = "YOUR_APP_ID"
    const val numericCodeTwo: String = "YOUR_GAME_ID"
    const val numericCodeThree: String = "YOUR_GAME_ID"

    const val encodedKeyFour: String = "YOUR_ENCRYPTION_KEY"
}
