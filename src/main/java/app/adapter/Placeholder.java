/*
 * An empty class with no fields or methods.
 */
package app.adapter;

class Placeholder {
}
