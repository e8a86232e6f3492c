// Stand-in for the loader's side enum.
package net.fabricmc.api

enum class EnvType { CLIENT, SERVER }
