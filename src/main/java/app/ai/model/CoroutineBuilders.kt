package app.ai.model

import com.vanniktech.emoji.Emoji

/** One emoji category's emoji, as a group of the emoji list. */
class CoroutineBuilders(val items: List<Emoji>)
