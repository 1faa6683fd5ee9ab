package app.adapter;

/**
 * Empty class with no fields or methods; it only declares a type in this package.
 */
class PlaceholderItem {
}
