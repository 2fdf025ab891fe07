/*
 * Wraps a DataRepository in the AuthRepository type without adding any overrides.
 */
package app.repository

import data.DataRepository

class RepositoryHolder(val repository: DataRepository) : AuthRepository
