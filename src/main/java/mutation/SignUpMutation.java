/*
 * Defines a GraphQL mutation that sends a school number and a SignupInput, and turns the server's
 * reply into a tree of immutable value objects. A caller builds the operation through the
 * constructor or through Builder, and both paths wrap the two inputs in Variables. The Apollo
 * runtime then uses QUERY_DOCUMENT, OPERATION_ID and Variables.marshaller() to form the request.
 * On the reply, parse or responseFieldMapper() hands a ResponseReader to Data.Mapper, which
 * descends through the Signup, User, School, Subscriber, Preferences, School1 and Theme mappers,
 * each reading fields by index from its static $responseFields array. Each nested type also has a
 * marshaller that writes the same fields back by the same indices, so the query text, each array,
 * each map method and each marshal method must change together.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forEnum;
import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.Brand;
import type.Category;
import type.CustomType;
import type.SignupInput;
import type.Sport;
import type.UserType;

/**
 * Implements Mutation with Data as both the parsed data type and the value handed to callers, and
 * Variables as the input holder; one instance carries one fixed set of variables and has no other
 * mutable state.
 */
public final class SignUpMutation implements Mutation<SignUpMutation.Data, SignUpMutation.Data, SignUpMutation.Variables> {
  /**
   * Opaque identifier returned by operationId(); this code never derives it from QUERY_DOCUMENT,
   * so the two constants have to be kept consistent by hand.
   */
  public static final String OPERATION_ID =
      "7ab6a843568d4d62810cee268dc954178540711910190129ff7237055811aed4";

  /**
   * Query text is minified once, when the class loads. Each selection set lists the fields that
   * the matching $responseFields array declares, because the mappers read only those names. The
   * two declared variables must match the keys that Variables puts in its value map. Every object
   * selection asks for __typename because each nested class requires that field as non-null.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation SignUp($schoolNumber: String!, $signup: SignupInput!) {\n"
        + "  signup(schoolNumber: $schoolNumber, signup: $signup) {\n"
        + "    __typename\n"
        + "    success\n"
        + "    code\n"
        + "    message\n"
        + "    token\n"
        + "    user {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      email\n"
        + "      signupDate\n"
        + "      schools {\n"
        + "        __typename\n"
        + "        _id\n"
        + "        schoolNumber\n"
        + "        title\n"
        + "        titleShort\n"
        + "      }\n"
        + "    }\n"
        + "    subscriber {\n"
        + "      __typename\n"
        + "      subscriberKey\n"
        + "      schoolNumber\n"
        + "      firstName\n"
        + "      lastName\n"
        + "      userType\n"
        + "      gradYear\n"
        + "      birthdate\n"
        + "      preferences {\n"
        + "        __typename\n"
        + "        sports\n"
        + "        brands\n"
        + "        categories\n"
        + "      }\n"
        + "      school {\n"
        + "        __typename\n"
        + "        _id\n"
        + "        title\n"
        + "        titleShort\n"
        + "        schoolNumber\n"
        + "        theme {\n"
        + "          __typename\n"
        + "          primaryColorHex\n"
        + "          logoUrl\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared, stateless name object; name() returns "SignUp", the operation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SignUp";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so variables() returns the same instance
   * on every call.
   */
  private final SignUpMutation.Variables variables;

  /**
   * Both arguments are checked before Variables is built, so a null fails here with a named
   * message rather than later when the request is written.
   */
  public SignUpMutation(@NotNull String schoolNumber, @NotNull SignupInput signup) {
    checkNotNull(schoolNumber, "schoolNumber == null");
    checkNotNull(signup, "signup == null");
    variables = new SignUpMutation.Variables(schoolNumber, signup);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the parsed type and the wrapped type, so returning the argument unchanged is the
   * whole conversion.
   */
  @Override
  public SignUpMutation.Data wrapData(SignUpMutation.Data data) {
    return data;
  }

  @Override
  public SignUpMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call; its field initialisers build a fresh chain of child
   * mappers, so separate parses share no mapper instances.
   */
  @Override
  public ResponseFieldMapper<SignUpMutation.Data> responseFieldMapper() {
    return new SignUpMutation.Data.Mapper();
  }

  /**
   * Builder's constructor is package-private, so code outside the package can obtain a builder
   * only through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to the library's simple response parser, which reads the body with this operation's
   * responseFieldMapper() and uses the given adapters for custom scalars such as the _id fields.
   */
  @Override
  public com.apollographql.apollo.api.Response<SignUpMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<SignUpMutation.Data> parse(okio.BufferedSource source) throws IOException {
    // Falls back to the library's default scalar adapters; a caller that needs its own adapter for
    // CustomType.ID must use the two-argument overload instead.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Mutable, unsynchronised collector of the two inputs. The setters accept null and return this
   * for chaining, and nothing is validated until build() runs.
   */
  public static final class Builder {
    private String schoolNumber;

    private SignupInput signup;

    Builder() {
    }

    public Builder schoolNumber(String schoolNumber) {
      this.schoolNumber = schoolNumber;
      return this;
    }

    public Builder signup(SignupInput signup) {
      this.signup = signup;
      return this;
    }

    /**
     * Checks both values and throws on the first null it finds, then delegates to the constructor,
     * which repeats the checks. Example: builder().signup(input).build() fails with "schoolNumber
     * == null" because schoolNumber was never set.
     */
    public SignUpMutation build() {
      checkNotNull(schoolNumber, "schoolNumber == null");
      checkNotNull(signup, "signup == null");
      return new SignUpMutation(schoolNumber, signup);
    }
  }

  /**
   * Immutable holder of the two operation variables. It exposes them to the library both as a
   * name-to-value map and as a marshaller that writes them into the request.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String schoolNumber;

    private final @NotNull SignupInput signup;

    /**
     * Marked transient, so default Java serialization would leave it out. LinkedHashMap keeps
     * insertion order, so iteration yields schoolNumber before signup.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * The constructor does no null checks of its own and relies on the outer constructor to have
     * done them. Each field and its map entry are filled side by side. The map keys must equal the
     * variable names in QUERY_DOCUMENT and the variableName entries in Data.$responseFields.
     */
    Variables(@NotNull String schoolNumber, @NotNull SignupInput signup) {
      this.schoolNumber = schoolNumber;
      this.valueMap.put("schoolNumber", schoolNumber);
      this.signup = signup;
      this.valueMap.put("signup", signup);
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull SignupInput signup() {
      return this.signup;
    }

    /**
     * Returns a read-only view of the backing map rather than a copy, so callers cannot add or
     * remove variables.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Builds a new marshaller on each call; it reads the final fields, so writing twice produces
     * the same output.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // schoolNumber is written as a plain string, matching its String! type in the query.
          writer.writeString("schoolNumber", schoolNumber);
          // The input object writes itself through its own marshaller. signup cannot be null here
          // because both creation paths reject null.
          writer.writeObject("signup", signup.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response: it holds the single signup field, which may be null because that field
   * is declared optional.
   */
  public static class Data implements Operation.Data {
    /**
     * Unlike the nested arrays, this field carries arguments. Each argument is described as a
     * reference to an operation variable by name rather than as a literal value, so it must stay
     * equal to a key in Variables.valueMap(). The true flag marks the whole signup object as
     * optional.
     */
    static final ResponseField[] $responseFields = {
      forObject("signup", "signup", new UnmodifiableMapBuilder<String, Object>(2)
        .put("schoolNumber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolNumber")
        .build())
        .put("signup", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "signup")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Signup signup;

    public Data(@Nullable Signup signup) {
      this.signup = signup;
    }

    public @Nullable Signup signup() {
      return this.signup;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null signup is handed to the writer as a null marshaller instead of calling
          // marshaller() on it, which would throw.
          writer.writeObject($responseFields[0], signup != null ? signup.marshaller() : null);
        }
      };
    }

    /**
     * Holds one Signup.Mapper for its own lifetime; the anonymous ObjectReader below only forwards
     * the nested reader to it.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Signup.Mapper signupFieldMapper = new Signup.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Signup signup = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Signup>() {
          @Override
          public Signup read(ResponseReader reader) {
            return signupFieldMapper.map(reader);
          }
        });
        // The Data constructor accepts whatever readObject returned, including null.
        return new Data(signup);
      }
    }
  }

  /**
   * Result envelope of the mutation. The status fields success, code and message are required.
   * token, user and subscriber may each be null.
   */
  public static class Signup {
    /**
     * The position in this array matters: indices 0 to 6 are used positionally by both marshal and
     * map. The fourth argument is the optional flag, and only token, user and subscriber set it,
     * matching the nullable fields below.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("success", "success", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("subscriber", "subscriber", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Stored as a primitive, so it has no null state; its response field is non-optional.
     */
    final boolean success;

    final @NotNull String code;

    final @NotNull String message;

    final @Nullable String token;

    final @Nullable User user;

    final @Nullable Subscriber subscriber;

    /**
     * Throws if __typename, code or message is null. The optional values are stored exactly as
     * given.
     */
    public Signup(@NotNull String __typename, boolean success, @NotNull String code, @NotNull String message, @Nullable String token, @Nullable User user, @Nullable Subscriber subscriber) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.success = success;
      this.code = checkNotNull(code, "code == null");
      this.message = checkNotNull(message, "message == null");
      this.token = token;
      this.user = user;
      this.subscriber = subscriber;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean success() {
      return this.success;
    }

    public @NotNull String code() {
      return this.code;
    }

    public @NotNull String message() {
      return this.message;
    }

    public @Nullable String token() {
      return this.token;
    }

    public @Nullable User user() {
      return this.user;
    }

    public @Nullable Subscriber subscriber() {
      return this.subscriber;
    }

    /**
     * Writes every field in array order, nulls included. The nested objects go through their own
     * marshallers only when they are present.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], success);
          writer.writeString($responseFields[2], code);
          writer.writeString($responseFields[3], message);
          writer.writeString($responseFields[4], token);
          writer.writeObject($responseFields[5], user != null ? user.marshaller() : null);
          writer.writeObject($responseFields[6], subscriber != null ? subscriber.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Signup> {
      final User.Mapper userFieldMapper = new User.Mapper();

      final Subscriber.Mapper subscriberFieldMapper = new Subscriber.Mapper();

      /**
       * Reads the scalar fields first and then the two nested objects, each through its own
       * mapper. A missing required value is rejected at the latest by the constructor's checks.
       */
      @Override
      public Signup map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean success = reader.readBoolean($responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        final String message = reader.readString($responseFields[3]);
        final String token = reader.readString($responseFields[4]);
        // user is optional, so a null object in the response leads to a null user and the Signup
        // is still built.
        final User user = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // subscriber is optional in the same way; when it is present, its required children are
        // enforced by Subscriber's constructor.
        final Subscriber subscriber = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Subscriber>() {
          @Override
          public Subscriber read(ResponseReader reader) {
            return subscriberFieldMapper.map(reader);
          }
        });
        return new Signup(__typename, success, code, message, token, user, subscriber);
      }
    }
  }

  /**
   * User object of the reply: an identifier, an email, an optional signup date and a required list
   * of schools.
   */
  public static class User {
    /**
     * _id is declared as a custom scalar of CustomType.ID, so it is read and written through the
     * scalar adapters rather than as a plain string. schools is a required list of objects.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("email", "email", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("signupDate", "signupDate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("schools", "schools", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String email;

    final @Nullable String signupDate;

    /**
     * Required list of the user-side school shape, which has no theme.
     */
    final @NotNull List<School> schools;

    /**
     * Throws on a null __typename, _id, email or schools. The list is stored by reference without
     * copying, so later changes to the list that was passed in are visible through this User.
     */
    public User(@NotNull String __typename, @NotNull String _id, @NotNull String email, @Nullable String signupDate, @NotNull List<School> schools) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.email = checkNotNull(email, "email == null");
      this.signupDate = signupDate;
      this.schools = checkNotNull(schools, "schools == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String email() {
      return this.email;
    }

    public @Nullable String signupDate() {
      return this.signupDate;
    }

    public @NotNull List<School> schools() {
      return this.schools;
    }

    /**
     * Writes the scalars in array order, then writes the schools list item by item.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which is what
          // forCustomType produced for index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
          writer.writeString($responseFields[2], email);
          writer.writeString($responseFields[3], signupDate);
          // Each school is written as a nested object through its own marshaller. The loop writes
          // nothing for an empty list, and a null element would throw when marshaller() is called
          // on it.
          writer.writeList($responseFields[4], schools, new ResponseWriter.ListWriter<School>() {
            @Override
            public void write(List<School> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (School item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      final School.Mapper schoolFieldMapper = new School.Mapper();

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The adapter for CustomType.ID converts the raw value. The result is assigned to a
        // String, so that adapter has to produce a String.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        final String signupDate = reader.readString($responseFields[3]);
        // The ListReader is called once per item. Each item is read as an object and mapped by the
        // one School.Mapper held in schoolFieldMapper.
        final List<School> schools = reader.readList($responseFields[4], new ResponseReader.ListReader<School>() {
          @Override
          public School read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<School>() {
              @Override
              public School read(ResponseReader reader) {
                return schoolFieldMapper.map(reader);
              }
            });
          }
        });
        return new User(__typename, _id, email, signupDate, schools);
      }
    }
  }

  /**
   * A school entry inside user.schools. It has no theme, which is why it is a separate class from
   * School1 even though most fields overlap.
   */
  public static class School {
    /**
     * All five fields are required; map and marshal use indices 0 to 4 in exactly this order.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("titleShort", "titleShort", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String schoolNumber;

    final @NotNull String title;

    final @NotNull String titleShort;

    /**
     * Throws on a null in any of the five fields, so a school entry with a missing title cannot be
     * built.
     */
    public School(@NotNull String __typename, @NotNull String _id, @NotNull String schoolNumber, @NotNull String title, @NotNull String titleShort) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.title = checkNotNull(title, "title == null");
      this.titleShort = checkNotNull(titleShort, "titleShort == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull String title() {
      return this.title;
    }

    public @NotNull String titleShort() {
      return this.titleShort;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
          writer.writeString($responseFields[2], schoolNumber);
          writer.writeString($responseFields[3], title);
          writer.writeString($responseFields[4], titleShort);
        }
      };
    }

    /**
     * Stateless: it reads the five fields in array order and leaves the rejection of any null to
     * the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<School> {
      @Override
      public School map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String schoolNumber = reader.readString($responseFields[2]);
        final String title = reader.readString($responseFields[3]);
        final String titleShort = reader.readString($responseFields[4]);
        return new School(__typename, _id, schoolNumber, title, titleShort);
      }
    }
  }

  /**
   * Subscriber part of the reply. The names and the school number are required, while the key,
   * user type, graduation year and birthdate may be null. The preferences and school objects are
   * required.
   */
  public static class Subscriber {
    /**
     * userType is an enum field and travels as its raw string; gradYear is an Int. Indices 0 to 9
     * are used by position in map and marshal.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("subscriberKey", "subscriberKey", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("firstName", "firstName", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("lastName", "lastName", null, false, Collections.<ResponseField.Condition>emptyList()),
      forEnum("userType", "userType", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("gradYear", "gradYear", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("birthdate", "birthdate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("preferences", "preferences", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("school", "school", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String subscriberKey;

    final @NotNull String schoolNumber;

    final @NotNull String firstName;

    final @NotNull String lastName;

    /**
     * Null when the response carries no user type.
     */
    final @Nullable UserType userType;

    /**
     * Boxed, so an absent graduation year is null rather than zero.
     */
    final @Nullable Integer gradYear;

    final @Nullable String birthdate;

    final @NotNull Preferences preferences;

    final @NotNull School1 school;

    /**
     * Throws on a null in any required field, including the two nested objects, so a subscriber
     * without preferences or school cannot be built.
     */
    public Subscriber(@NotNull String __typename, @Nullable String subscriberKey, @NotNull String schoolNumber, @NotNull String firstName, @NotNull String lastName, @Nullable UserType userType, @Nullable Integer gradYear, @Nullable String birthdate, @NotNull Preferences preferences, @NotNull School1 school) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.subscriberKey = subscriberKey;
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.firstName = checkNotNull(firstName, "firstName == null");
      this.lastName = checkNotNull(lastName, "lastName == null");
      this.userType = userType;
      this.gradYear = gradYear;
      this.birthdate = birthdate;
      this.preferences = checkNotNull(preferences, "preferences == null");
      this.school = checkNotNull(school, "school == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String subscriberKey() {
      return this.subscriberKey;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull String firstName() {
      return this.firstName;
    }

    public @NotNull String lastName() {
      return this.lastName;
    }

    public @Nullable UserType userType() {
      return this.userType;
    }

    public @Nullable Integer gradYear() {
      return this.gradYear;
    }

    public @Nullable String birthdate() {
      return this.birthdate;
    }

    public @NotNull Preferences preferences() {
      return this.preferences;
    }

    public @NotNull School1 school() {
      return this.school;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], subscriberKey);
          writer.writeString($responseFields[2], schoolNumber);
          writer.writeString($responseFields[3], firstName);
          writer.writeString($responseFields[4], lastName);
          // The enum is written back as its raw string value, and a null stays null.
          writer.writeString($responseFields[5], userType != null ? userType.rawValue() : null);
          // gradYear is a boxed Integer, so a null value is passed straight to the writer.
          writer.writeInt($responseFields[6], gradYear);
          writer.writeString($responseFields[7], birthdate);
          // preferences and school are required, so their marshallers are called without a null
          // check.
          writer.writeObject($responseFields[8], preferences.marshaller());
          writer.writeObject($responseFields[9], school.marshaller());
        }
      };
    }

    /**
     * Keeps one mapper per nested type and reuses them on every call to map.
     */
    public static final class Mapper implements ResponseFieldMapper<Subscriber> {
      final Preferences.Mapper preferencesFieldMapper = new Preferences.Mapper();

      final School1.Mapper school1FieldMapper = new School1.Mapper();

      @Override
      public Subscriber map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String subscriberKey = reader.readString($responseFields[1]);
        final String schoolNumber = reader.readString($responseFields[2]);
        final String firstName = reader.readString($responseFields[3]);
        final String lastName = reader.readString($responseFields[4]);
        // The enum is read as a string first. It is converted only when present, so an absent user
        // type stays null and never reaches safeValueOf.
        final String userTypeRaw = reader.readString($responseFields[5]);
        final UserType userType = userTypeRaw != null ? UserType.safeValueOf(userTypeRaw) : null;
        final Integer gradYear = reader.readInt($responseFields[6]);
        final String birthdate = reader.readString($responseFields[7]);
        // Unlike the optional children of Signup, a null here is not accepted: the Subscriber
        // constructor throws on a null preferences or school.
        final Preferences preferences = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Preferences>() {
          @Override
          public Preferences read(ResponseReader reader) {
            return preferencesFieldMapper.map(reader);
          }
        });
        final School1 school = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<School1>() {
          @Override
          public School1 read(ResponseReader reader) {
            return school1FieldMapper.map(reader);
          }
        });
        // Argument order follows the constructor signature, which matches the array order.
        return new Subscriber(__typename, subscriberKey, schoolNumber, firstName, lastName, userType, gradYear, birthdate, preferences, school);
      }
    }
  }

  /**
   * Three lists of enum values held for the subscriber. Each list is required, and the constructor
   * accepts an empty list.
   */
  public static class Preferences {
    /**
     * Each list element is an enum carried as a string; the lists themselves are non-optional.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("sports", "sports", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("brands", "brands", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("categories", "categories", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull List<Sport> sports;

    final @NotNull List<Brand> brands;

    final @NotNull List<Category> categories;

    /**
     * Throws on a null __typename or a null list. The lists are stored by reference.
     */
    public Preferences(@NotNull String __typename, @NotNull List<Sport> sports, @NotNull List<Brand> brands, @NotNull List<Category> categories) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.sports = checkNotNull(sports, "sports == null");
      this.brands = checkNotNull(brands, "brands == null");
      this.categories = checkNotNull(categories, "categories == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Sport> sports() {
      return this.sports;
    }

    public @NotNull List<Brand> brands() {
      return this.brands;
    }

    public @NotNull List<Category> categories() {
      return this.categories;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each enum item is written as its raw string. brands and categories below follow the
          // same pattern with their own enums.
          writer.writeList($responseFields[1], sports, new ResponseWriter.ListWriter<Sport>() {
            @Override
            public void write(List<Sport> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Sport item : items) {
                listItemWriter.writeString(item.rawValue());
              }
            }
          });
          writer.writeList($responseFields[2], brands, new ResponseWriter.ListWriter<Brand>() {
            @Override
            public void write(List<Brand> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Brand item : items) {
                listItemWriter.writeString(item.rawValue());
              }
            }
          });
          writer.writeList($responseFields[3], categories, new ResponseWriter.ListWriter<Category>() {
            @Override
            public void write(List<Category> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Category item : items) {
                listItemWriter.writeString(item.rawValue());
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Preferences> {
      @Override
      public Preferences map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each item string is turned into a Sport through safeValueOf. brands and categories below
        // do the same with Brand and Category.
        final List<Sport> sports = reader.readList($responseFields[1], new ResponseReader.ListReader<Sport>() {
          @Override
          public Sport read(ResponseReader.ListItemReader listItemReader) {
            return Sport.safeValueOf(listItemReader.readString());
          }
        });
        final List<Brand> brands = reader.readList($responseFields[2], new ResponseReader.ListReader<Brand>() {
          @Override
          public Brand read(ResponseReader.ListItemReader listItemReader) {
            return Brand.safeValueOf(listItemReader.readString());
          }
        });
        final List<Category> categories = reader.readList($responseFields[3], new ResponseReader.ListReader<Category>() {
          @Override
          public Category read(ResponseReader.ListItemReader listItemReader) {
            return Category.safeValueOf(listItemReader.readString());
          }
        });
        return new Preferences(__typename, sports, brands, categories);
      }
    }
  }

  /**
   * The school attached to the subscriber. It differs from School by carrying a theme and by its
   * field order, which follows the subscriber's school selection in QUERY_DOCUMENT.
   */
  public static class School1 {
    /**
     * schoolNumber is index 4 here but index 2 in School, so indices cannot be copied between the
     * two classes.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("titleShort", "titleShort", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("theme", "theme", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String title;

    final @NotNull String titleShort;

    final @NotNull String schoolNumber;

    /**
     * Required nested object; the constructor throws if it is null.
     */
    final @NotNull Theme theme;

    public School1(@NotNull String __typename, @NotNull String _id, @NotNull String title, @NotNull String titleShort, @NotNull String schoolNumber, @NotNull Theme theme) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.title = checkNotNull(title, "title == null");
      this.titleShort = checkNotNull(titleShort, "titleShort == null");
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.theme = checkNotNull(theme, "theme == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String title() {
      return this.title;
    }

    public @NotNull String titleShort() {
      return this.titleShort;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull Theme theme() {
      return this.theme;
    }

    /**
     * Writes the five scalars in array order, then the theme.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
          writer.writeString($responseFields[2], title);
          writer.writeString($responseFields[3], titleShort);
          writer.writeString($responseFields[4], schoolNumber);
          // theme is required, so its marshaller is called directly with no null check.
          writer.writeObject($responseFields[5], theme.marshaller());
        }
      };
    }

    /**
     * Holds one Theme.Mapper. map reads the five scalars and then the theme object before
     * constructing the School1.
     */
    public static final class Mapper implements ResponseFieldMapper<School1> {
      final Theme.Mapper themeFieldMapper = new Theme.Mapper();

      @Override
      public School1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String titleShort = reader.readString($responseFields[3]);
        final String schoolNumber = reader.readString($responseFields[4]);
        final Theme theme = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Theme>() {
          @Override
          public Theme read(ResponseReader reader) {
            return themeFieldMapper.map(reader);
          }
        });
        return new School1(__typename, _id, title, titleShort, schoolNumber, theme);
      }
    }
  }

  /**
   * Display settings of the subscriber's school: a required primary colour string and an optional
   * logo URL.
   */
  public static class Theme {
    /**
     * Only logoUrl is optional; map and marshal use indices 0 to 2.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("primaryColorHex", "primaryColorHex", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("logoUrl", "logoUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String primaryColorHex;

    /**
     * The only nullable field of Theme; the constructor stores it without a check.
     */
    final @Nullable String logoUrl;

    public Theme(@NotNull String __typename, @NotNull String primaryColorHex, @Nullable String logoUrl) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.primaryColorHex = checkNotNull(primaryColorHex, "primaryColorHex == null");
      this.logoUrl = logoUrl;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String primaryColorHex() {
      return this.primaryColorHex;
    }

    public @Nullable String logoUrl() {
      return this.logoUrl;
    }

    /**
     * Writes all three fields in array order, passing a null logoUrl through as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], primaryColorHex);
          writer.writeString($responseFields[2], logoUrl);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Theme> {
      @Override
      public Theme map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String primaryColorHex = reader.readString($responseFields[1]);
        // A null logoUrl is stored as is. The constructor checks only __typename and
        // primaryColorHex.
        final String logoUrl = reader.readString($responseFields[2]);
        return new Theme(__typename, primaryColorHex, logoUrl);
      }
    }
  }
}
