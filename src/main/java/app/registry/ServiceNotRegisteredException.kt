package app.registry

/**
 * Thrown when a service is asked for before anything registered it in [ServiceRegistry].
 */
class ServiceNotRegisteredException(name: String) : IllegalStateException("$name is not registered")
