/*
 * Marker type that MmkvProperty requires as the receiver of its delegated properties.
 */
package storage

interface PropertyOwner
