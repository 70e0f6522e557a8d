package unnamed;

public interface Resolver {
    Contact resolve(World world, Fixture fixtureA, Fixture fixtureB);

    void update(World world, Contact contact);
}
