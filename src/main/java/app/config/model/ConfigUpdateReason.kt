package app.config.model

enum class ConfigUpdateReason { IapVerify }
