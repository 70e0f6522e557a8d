/*
 * Lists three permission states: granted, denied, or not found.
 */
package net.peldavia.permission;

/**
 * 权限设置
 *
 */
enum Permissions {
	GRANTED, DENIED, NOT_FOUND
}
