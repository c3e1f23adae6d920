// Tap-to-walk route finder over the map now loaded. GameCanvas rebuilds its grid with
// PathFinder(0) or PathFinder(0, 0) whenever a map loads or a day starts, and on a tap sets the
// start (startRow, startCol) and the target (lastRow, lastCol) and calls PathFinder() for the
// route. GameData walks the route (routeRows, routeCols, count) and reads grid for blocked tiles.
public final class PathFinder {
    /**
     * Map cells shifted by one row and one column, so tile r, c is grid[r + 1][c + 1]. 1 is
     * blocked; the border and everything past the map stay 1.
     */
    public static int[][] grid = new int[28][35];
    /** Route rows, 0-based tiles. Entry 0 is the start, the last entry the target, zeros after. */
    public static int[] routeRows = new int[28 * 35 + 2];
    /** Route columns, same layout as routeRows. */
    public static int[] routeCols = new int[28 * 35 + 2];
    /** Route step the walker has reached (GameData advances it). */
    public static int count;
    /** Start row and column, 1-based grid cells. */
    public static int startRow;
    public static int startCol;
    /** Target row and column, 1-based grid cells. */
    public static int lastRow;
    public static int lastCol;

    /** Rebuilds the grid for the map now loaded and clears the route. */
    public PathFinder(int unused) {
        for (int r = 0; r < grid.length; ++r) {
            for (int c = 0; c < grid[r].length; ++c) {
                grid[r][c] = 1;
            }
        }

        if (GameCanvas.mapData != null) {
            for (int r = 0; r < GameCanvas.mapData.length; ++r) {
                for (int c = 0; c < GameCanvas.mapData[r].length; ++c) {
                    grid[r + 1][c + 1] = GameCanvas.isWalkable(r, c) ? 0 : 1;
                }
            }
        }

        clearRoute();
    }

    public PathFinder(int unused, int unused2) {
        this(unused);
    }

    /**
     * Finds a shortest 4-connected route from (startRow, startCol) to (lastRow, lastCol)
     * over cells that are not 1. With no route, or start and target the same, the route stays
     * empty.
     */
    public PathFinder() {
        clearRoute();
        int cols = grid[0].length;
        int[] from = new int[grid.length * cols];
        int[] queue = new int[grid.length * cols];
        for (int i = 0; i < from.length; ++i) {
            from[i] = -1;
        }

        int start = startRow * cols + startCol;
        int target = lastRow * cols + lastCol;
        if (start == target) {
            return;
        }

        from[start] = start;
        queue[0] = start;
        int head = 0;
        int tail = 1;
        while (head < tail && from[target] < 0) {
            int cell = queue[head++];
            int row = cell / cols;
            int col = cell % cols;
            for (int d = 0; d < 4; ++d) {
                int r = row + (d == 0 ? -1 : d == 1 ? 1 : 0);
                int c = col + (d == 2 ? -1 : d == 3 ? 1 : 0);
                if (r >= 0 && r < grid.length && c >= 0 && c < cols && grid[r][c] != 1 && from[r * cols + c] < 0) {
                    from[r * cols + c] = cell;
                    queue[tail++] = r * cols + c;
                }
            }
        }

        if (from[target] < 0) {
            return;
        }

        // Walks back from the target to count the cells, then writes them from the start.
        int length = 1;
        for (int cell = target; cell != start; cell = from[cell]) {
            ++length;
        }

        int i = length - 1;
        for (int cell = target; i >= 0; cell = from[cell]) {
            routeRows[i] = cell / cols - 1;
            routeCols[i] = cell % cols - 1;
            --i;
        }
    }

    private static void clearRoute() {
        count = 0;
        for (int i = 0; i < routeRows.length; ++i) {
            routeRows[i] = 0;
            routeCols[i] = 0;
        }
    }
}
