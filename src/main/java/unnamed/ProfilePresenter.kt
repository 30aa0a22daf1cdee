/*
 * Slot type kept by the edit-profile screen for a presenter; the screen never sets one, so it has
 * no members.
 */
package unnamed

class ProfilePresenter
