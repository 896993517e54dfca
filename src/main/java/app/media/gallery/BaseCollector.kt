package app.media.gallery

/** One media-store folder (bucket) and the items in it. */
open class BaseCollector<T>(val id: Int, val name: String, val data: MutableList<T>)

class PhotoCollector(id: Int, name: String, data: MutableList<Photo>) : BaseCollector<Photo>(id, name, data)

class VideoCollector(id: Int, name: String, data: MutableList<Video>) : BaseCollector<Video>(id, name, data)
