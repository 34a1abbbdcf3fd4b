package theme

import androidx.compose.ui.graphics.Color

/** The app's primary colour (res/values/colors.xml colorPrimary) for Compose screens. */
val PrimaryColor = Color(0xFF2F6FDE)
