package app.ai.model

/** A tab of the emoji categories: its name, whether it is picked, and where its group starts. */
class BundleLoginHandler(var selected: Boolean, val name: String, val position: Int, val index: Int)
