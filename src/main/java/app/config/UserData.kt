package app.config

/**
 * What the publisher knows of the user, handed on at initialization.
 */
class UserData
