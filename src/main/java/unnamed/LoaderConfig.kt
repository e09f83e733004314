/*
 * Configuration for the SDK's LoaderHolder; it has no settings yet, only its default.
 */
package unnamed

class LoaderConfig
