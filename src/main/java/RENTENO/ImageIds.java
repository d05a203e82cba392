package RENTENO;

/**
 * Frame ids in the main sprite sheet of the icons drawn over the carousel items, by item kind.
 */
public interface ImageIds
{
    int[] PRIMARY_ICONS = {401, 402, 403, 404};
    int[] SECONDARY_ICONS = {405, 406};
}
